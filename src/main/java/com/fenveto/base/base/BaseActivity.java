/*
 * AppCompat activity base that lets the superclass create the activity first and then sets the
 * shared activity_base layout as its content view.
 */
package com.fenveto.base.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenveto.R;

public class BaseActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
    }
}
