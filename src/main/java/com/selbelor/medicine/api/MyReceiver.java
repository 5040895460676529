/*
 * A broadcast receiver that scans incoming SMS bodies for a run of four to six digits. The first
 * match is stored through TimeDataUpdate, and then the static callback registered with setRun is
 * run.
 */
package com.selbelor.medicine.api;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the verification code out of an incoming SMS, stores it in TimeDataUpdate.sms and runs the
 * callback of the code input screen.
 */
public class MyReceiver extends BroadcastReceiver {
    public static final String[] purview = {Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS};
    /**
     * Static, so only one callback is held at a time; passing null to setRun stops callbacks, and
     * the callback runs on the thread that delivers onReceive.
     */
    private static Runnable run;

    public static void setRun(Runnable runnable) {
        run = runnable;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        for (SmsMessage message : messages) {
            // Example: "code 123456." yields "123456", while "1234567" yields "123456" because the
            // match stops at six digits; a null body becomes the text "null", which holds no
            // digits.
            Matcher matcher = Pattern.compile("\\d{4,6}").matcher(String.valueOf(message.getMessageBody()));
            if (matcher.find()) {
                TimeDataUpdate.get().setSms(matcher.group()).set();
                if (run != null) {
                    run.run();
                }
                // Returns after the first match, so later message parts in the same broadcast are
                // not scanned.
                return;
            }
        }
    }
}
