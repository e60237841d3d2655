/*
 * Shows the about screen and closes it from either the back arrow image or the system back key.
 * Both paths call finish, so the activity is removed rather than left in the back stack.
 */
package com.welrimex.speech.to.text.all.language.translator.chat.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.welrimex.speech.to.text.all.language.translator.chat.R;

public class AboutActivity_asf extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_asf);

        ImageView back = findViewById(R.id.img_back);
        back.setOnClickListener(new BackClass());
    }
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * A named listener for the back image. As an inner class it keeps a reference to the enclosing
     * activity, which it finishes.
     */
    class BackClass implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            finish();
        }
    }
}
