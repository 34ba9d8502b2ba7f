/*
 * Entry screen that hosts MyFragment as its whole content.
 */
package com.zendetor.job.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zendetor.job.ui.my.MyFragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commit();
        }
    }
}
