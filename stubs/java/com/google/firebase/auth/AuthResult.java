// Stand-in for Firebase Authentication's sign-in result: the app only checks whether the task succeeded.
package com.google.firebase.auth;

public interface AuthResult {
}
