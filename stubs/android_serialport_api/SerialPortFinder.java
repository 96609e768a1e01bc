/*
 * Stand-in for the native serial-port library's SerialPortFinder (android_serialport_api).
 * The app only declares a field of this type and calls none of its members.
 */
package android_serialport_api;

public class SerialPortFinder {
}
