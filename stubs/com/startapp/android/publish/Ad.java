/*
 * Stand-in for Ad of the StartApp ads library (com.startapp.android.publish), which no package
 * registry serves. It is the ad handed to AdDisplayListener; the stand-in never loads one.
 */
package com.startapp.android.publish;

public class Ad {
}
