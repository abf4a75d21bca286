package com.kate4.game.net;

import android.content.Intent;

import com.gm88.game.ui.user.UserManager;
import com.gm88.v2.activity.user.UserLoginActivity;
import com.gm88.v2.activity.user.UserLoginByPhoneActivity;
import com.gm88.v2.view.Kate4EditText;
import com.kate4.game.AppHost;
import com.kate4.game.R;

import org.robolectric.Robolectric;

/** The login screens as a user goes through them: phone number first, then the password. */
public final class LoginSteps {

    private LoginSteps() {
    }

    /** On the login screen: agree, type the phone, tap login; returns the password screen it opens. */
    public static UserLoginByPhoneActivity passwordScreen(Intent loginIntent, String phone) throws InterruptedException {
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, loginIntent).setup().get();
        AppHost.tap(login.findViewById(R.id.iv_protocol));
        ((Kate4EditText) login.findViewById(R.id.user_phone)).editText.setText(phone);
        AppHost.tap(login.findViewById(R.id.user_login));
        return Robolectric.buildActivity(UserLoginByPhoneActivity.class, AppHost.nextStarted(login)).setup().get();
    }

    public static void submitPassword(UserLoginByPhoneActivity screen, String password) throws InterruptedException {
        ((Kate4EditText) screen.findViewById(R.id.user_password)).editText.setText(password);
        AppHost.tap(screen.findViewById(R.id.user_login));
    }

    /** Logs a seeded user in through both screens. */
    public static void login(String phone) throws InterruptedException {
        submitPassword(passwordScreen(null, phone), "abc12345");
        AppHost.waitFor(() -> UserManager.getInstance().isLoggedIn(), 10000);
    }
}
