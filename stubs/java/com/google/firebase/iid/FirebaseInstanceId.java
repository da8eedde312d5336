package com.google.firebase.iid;

import java.util.UUID;

/** Stand-in for Firebase's instance id: the token is made on the phone, once a run. */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    /**
     * Never null, unlike Firebase before registration.
     */
    public String getToken() {
        return token;
    }
}
