/*
 * Shows the entry screen with two choices: continue to the main menu without an account, or open
 * the login and sign-up screen. Both buttons are routed through one click handler.
 */
package com.lanroza.habibahsweets.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lanroza.habibahsweets.R;
import com.lanroza.habibahsweets.utility.PrefManager;

public class MainEntryActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_entry);
        initControls();
    }

    private void initControls() {
        initViews();
    }

    private void initViews() {
        findViewById(R.id.btnGoToMainMenu).setOnClickListener(this);
        findViewById(R.id.txtLoginSignUp).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The handler dispatches by view id, and taps on any other view are ignored.
        switch (view.getId()) {
            case R.id.btnGoToMainMenu:
                goToMainMenu();
                break;

            case R.id.txtLoginSignUp:
                goToLoginSignUp();
                break;

        }
    }

    /**
     * The stored user is cleared before MainActivity opens. This screen is then finished so that
     * Back does not return to it.
     */
    private void goToMainMenu() {
        new PrefManager().setUser(this, null);
        startActivity(new Intent(MainEntryActivity.this, MainActivity.class));
        finish();
    }

    /**
     * This screen is not finished here, so pressing Back on the login and sign-up screen returns
     * to these entry choices.
     */
    private void goToLoginSignUp() {
        Intent intent = new Intent(MainEntryActivity.this, LoginSignupActivity.class);
        startActivity(intent);
    }
}
