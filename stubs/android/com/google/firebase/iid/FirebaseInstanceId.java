// Stand-in for Firebase instance id (com.google.firebase:firebase-iid): a messaging service giving this device a token derived from its ANDROID_ID.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.provider.Settings;

import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Returns a name-based UUID of package name and ANDROID_ID, not a token fetched from Firebase
 * servers.
 */
public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        Context context = ActivityThread.currentApplication();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + ":" + androidId;
        return new Task<>(new InstanceIdResult(UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString()));
    }
}
