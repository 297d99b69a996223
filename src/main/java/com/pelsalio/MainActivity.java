package com.pelsalio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valderia.core.YmSdk;

/**
 * The launcher screen: starts the SDK and shows the invite poster with the user name, invite code
 * and url that the intent carries.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app has no ids of its own, so the SDK's stored or built-in ones apply.
        YmSdk.init(getApplicationContext(), null, null, false);
        MyView poster = new MyView(this, null);
        Intent intent = getIntent();
        String userName = intent.getStringExtra("userName");
        String code = intent.getStringExtra("code");
        String url = intent.getStringExtra("url");
        if (userName != null && code != null && url != null) {
            poster.SetParam(userName, code, url);
        }
        setContentView(poster);
    }
}
