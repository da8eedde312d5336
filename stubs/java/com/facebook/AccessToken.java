package com.facebook;

/** Stand-in for the Facebook SDK's access token, given by the sign-in stand-in. */
public class AccessToken {
}
