/*
 * Fragment base with one helper that starts an activity from the host, copying a bundle's extras
 * when one is given.
 */
package com.zendetor.job.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    public void skipIntent(Class<?> activityClass, Bundle bundle) {
        Intent intent = new Intent(getActivity(), activityClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
