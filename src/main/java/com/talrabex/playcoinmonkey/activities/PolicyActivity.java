/*
 * Chooses one of two title and body pairs from the "type" extra. It puts the title in both the
 * action bar and the header view, and the body in the text view. The up arrow finishes the screen.
 */
package com.talrabex.playcoinmonkey.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talrabex.playcoinmonkey.R;
import com.talrabex.playcoinmonkey.databinding.ActivityPolicyBinding;

/**
 * Shows the privacy policy ("type" extra "Privacy") or the terms of service ("Service").
 */
public class PolicyActivity extends AppCompatActivity {

    /**
     * Home is the up arrow enabled in onCreate; finishing returns to the screen that opened this
     * one.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPolicyBinding binding = ActivityPolicyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Comparing with the literal first gives false for a missing extra rather than throwing,
        // so anything but exactly "Privacy" shows the terms of service.
        boolean privacy = "Privacy".equals(getIntent().getStringExtra("type"));
        // One string id serves both the window title and the header view, so the two always match.
        int title = privacy ? R.string.privacyPolicy_noBook : R.string.serviceItems_noBook;
        setTitle(title);
        binding.privacyTitle.setText(title);
        binding.privacyTv.setText(privacy ? R.string.privacy_policy_text : R.string.service_items_text);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }
}
