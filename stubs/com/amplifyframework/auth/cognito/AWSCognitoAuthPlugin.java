// Stand-in for Amplify's AWSCognitoAuthPlugin: there is no Cognito here; the app only adds the plugin and signs in
// through Google Sign-In, which signs in the account this machine names in "craftmods.account".
package com.amplifyframework.auth.cognito;

import android.content.Context;

import com.amplifyframework.core.plugin.Plugin;

public final class AWSCognitoAuthPlugin implements Plugin {
    @Override
    public String getPluginKey() {
        return "awsCognitoAuthPlugin";
    }

    @Override
    public void configure(Context context) {
    }
}
