/*
 * Four levels. Notification.fromJson matches these names after upper-casing the incoming strings.
 */
package app.safety;

public enum Severity {
    SILENT,
    INFO,
    WARNING,
    ALARM
}
