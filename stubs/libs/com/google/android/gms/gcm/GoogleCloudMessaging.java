// Stand-in for the push sign-up service's GoogleCloudMessaging: the token scope for push.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
