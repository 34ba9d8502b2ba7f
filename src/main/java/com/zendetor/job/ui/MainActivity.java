package com.zendetor.job.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zendetor.job.R;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
