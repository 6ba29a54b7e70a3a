/*
 * Started, sticky service that cancels the notification with id notificationId when it is created
 * and again when it is destroyed. Binding returns a LocalBinder that exposes the service instance
 * to clients in the same process.
 */
package com.cyvevia.medihub.Utils;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class NotificationService extends Service {

    /**
     * Public and mutable, so the id cancelled is whatever value this holds at the time onCreate or
     * onDestroy runs.
     */
    public static int notificationId = 1;
    private NotificationManager notificationManager;
    private final IBinder binder;


    public NotificationService() {
        binder = new LocalBinder(this);
    }

    public class LocalBinder extends Binder {
        public final Service service;

        public LocalBinder(Service service) {
            this.service = service;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        notificationManager.cancel(notificationId);
    }
}
