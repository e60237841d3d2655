package com.welrimex.speech.to.text.all.language.translator.chat.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welrimex.speech.to.text.all.language.translator.chat.R;

/**
 * The screen that Next on the speech screen opens: a plain page with its title.
 */
public class messageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
    }
}
