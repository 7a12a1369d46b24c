// Stand-in for the analytics SDK's feedback notification kinds: only the one the app names.
package com.feedback;

public enum NotificationType {
    AlertDialog
}
