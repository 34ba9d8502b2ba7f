/*
 * Base for screens that pair a view binding with a ViewModel. onCreate inflates and shows the
 * binding, gets the ViewModel, then calls initData and setListener in that order. loadData is not
 * called here; subclasses call it when they need it. OnCallback gives subclasses default failure
 * and completion handling for Resource results.
 */
package com.zendetor.job.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;

public abstract class BaseActivity<VM extends ViewModel, VB extends ViewBinding> extends AppCompatActivity {

    protected VB binding;

    protected VM mViewModel;

    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = getViewBinding();
        setContentView(binding.getRoot());
        // The ViewModel class is read from the first type argument of the direct superclass, so a
        // screen must extend BaseActivity directly with concrete types. It is created before
        // initData, which relies on it.
        mViewModel = new ViewModelProvider(this).get((Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
        initData(savedInstanceState);
        setListener();
    }

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void loadData();

    protected abstract void setListener();

    protected abstract VB getViewBinding();

    public Context getContext() {
        return this;
    }

    /**
     * Inner, not static, so it can only be created inside an activity instance. By default it
     * toasts the failure message and stops the refresh spinner when a subclass has set one.
     */
    public abstract class OnCallback<T> {

        public abstract void onSuccess(T data);

        public void onFailure(String message) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }

        public void onCompleted() {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }
}
