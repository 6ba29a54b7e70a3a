/*
 * Reads a device location on construction through updateLocation. It prefers the network provider
 * and turns to GPS only when no network fix was read at once. The fix comes from
 * getLastKnownLocation, read at once, or with delay after 5 s for network and 20 s for GPS.
 * getLatitude and getLongitude return the last stored coordinates, 0 before any fix, and
 * showLocationSettingsDialog offers the system location settings screen.
 */
package com.cyvevia.medihub.Utils;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * Used as a plain object built with a Context rather than started as a service. The fields
 * change only through getLastKnownLocation reads in updateLocation. A fix read there, or the first
 * update received, ends the tracker's registration.
 */
public class LocationTracker extends Service implements LocationListener
{

  /**
   * Used for the location service, permission checks, the dialog and starting the settings screen.
   */
  private final Context context;

  // flag for GPS provider status
  boolean gpsEnabled = false;
  // flag for network provider status
  boolean networkEnabled = false;
  // flag for provider status
  boolean providerEnabled = false;


  /**
   * Null until a read returns a fix; latitude and longitude stay 0.0 until then.
   */
  Location lastLocation; // location
  double latitude; // latitude
  double longitude; // longitude

  // Declaring a Location Manager
  protected LocationManager locationManager;

  /**
   * Reads at once, so a fix is known before the constructor returns only if the provider already
   * has one cached.
   */
  public LocationTracker (Context context)
  {
    this.context = context;
    updateLocation (false);
  }

  public LocationTracker (Context context, boolean delay)
  {
    this.context = context;
    updateLocation (delay);
  }

  /**
   * providerEnabled is only ever set to true, so once either provider was seen enabled this stays
   * true for the object.
   */
  public boolean isLocationAvailable ()
  {
    return providerEnabled;
  }

  public double getLatitude ()
  {
    if (lastLocation != null)
      latitude = lastLocation.getLatitude ();

    return latitude;
  }
  /**
   * Returns lastLocation as it stands when the method ends. With delay the reads run later, so the
   * first call returns null. Any exception, including a SecurityException, is printed and
   * swallowed.
   */
  public Location updateLocation(boolean delay) {

    try {
      locationManager = (LocationManager) context
              .getSystemService(LOCATION_SERVICE);

      gpsEnabled = locationManager
              .isProviderEnabled(LocationManager.GPS_PROVIDER);


      networkEnabled = locationManager
              .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

      // With both providers off nothing is requested or read, and the earlier fix and flags stay
      // as they were.
      if (gpsEnabled || networkEnabled) {

        this.providerEnabled=true;


        if (networkEnabled) {

          Log.e("Inside Network Enabled", "...");

            // requestLocationUpdates throws a SecurityException without a location permission, so
            // each request is guarded.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Updates every 60000 ms or 10 m. The registration asks the provider to compute fixes
            // that getLastKnownLocation can later return; onLocationChanged ends it at the first.
            locationManager.requestLocationUpdates(
                    LocationManager.NETWORK_PROVIDER,
                    60000,
                      10, this);

            if(delay)//When location manager is initialized,the value will be stored in lastLocation after a certain period of time.
            {
              // new Handler() and requestLocationUpdates with a listener both use the calling
              // thread's Looper, so this must run on a thread that has one, such as the main
              // thread.
              new Handler().postDelayed(new Runnable() {
                public void run() {
                  //Code to perform after a certain period of time.
                  if (locationManager != null) {
                    // Permission is checked again because it may have been revoked during the
                    // wait.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                      lastLocation = locationManager
                              .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                      if (lastLocation != null) {
                        latitude = lastLocation.getLatitude();
                        longitude = lastLocation.getLongitude();
                        Log.e("Network Latitude", "" + latitude);
                        Log.e("Network Longitude", "" + longitude);
                      }
                    }
                  }
                }
              }, 5000);   // 5 seconds
            }else {
              if (locationManager != null) {
                lastLocation = locationManager
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (lastLocation != null) {

                  latitude = lastLocation.getLatitude();
                  longitude = lastLocation.getLongitude();

                  Log.e("Network Latitude", "" + latitude);
                  Log.e("Network Longitude", "" + longitude);
                }
              }
            }
          }
        }

        // If GPS enabled, get latitude/longitude using GPS Services
        if (gpsEnabled&&lastLocation==null) {
          // Reached only when no network fix was read at once. In delay mode the network read has
          // not run yet, so GPS is registered too and both reads are scheduled.
          if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                  ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            Log.e("Inside GPS Enabled", "...");
            locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    60000,
                      10, this);


            if(delay)
            {
              new Handler().postDelayed(new Runnable() {

                public void run() {
                  //Code to perform after a certain period of time.
                  if (locationManager != null) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                      lastLocation = locationManager
                              .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                      if (lastLocation != null) {
                        latitude = lastLocation.getLatitude();
                        longitude = lastLocation.getLongitude();

                        Log.e("GPS Latitude", "" + latitude);
                        Log.e("GPS Longitude", "" + longitude);
                      }
                    }
                  }
                }
              }, 20000);   // 20 seconds
            }else {
              if (locationManager != null) {
                lastLocation = locationManager
                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (lastLocation != null) {
                  latitude = lastLocation.getLatitude();
                  longitude = lastLocation.getLongitude();

                  Log.e("GPS Latitude", "" + latitude);
                  Log.e("GPS Longitude", "" + longitude);
                }
              }
            }
          }
        }
        // A fix read here needs no registration kept for it.
        if (lastLocation != null) {
          locationManager.removeUpdates(this);
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    return lastLocation;
  }


  public double getLongitude ()
  {
    if (lastLocation != null)
      longitude = lastLocation.getLongitude ();

    return longitude;
  }

  /**
   * Uses the stored context for the dialog and the settings screen. A new updateLocation call is
   * needed to read the providers after the user returns.
   */
  public void showLocationSettingsDialog ()
  {
    AlertDialog.Builder alert = new AlertDialog.Builder (context);

    alert.setMessage ("To continue, turn on device location, which uses Google's location service");

    alert.setPositiveButton ("OK", new DialogInterface.OnClickListener ()
    {
      public void onClick (DialogInterface dialog, int whichButton)
      {
        Intent intent = new Intent (Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity (intent);
      }
    });

    alert.setNegativeButton ("No, THANKS", new DialogInterface.OnClickListener ()
    {
      public void onClick (DialogInterface dialog, int whichButton)
      {
        dialog.cancel ();
      }
    });

    alert.show ();
  }

  /**
   * The location passed in is not stored; callers see it only through a later getLastKnownLocation
   * read.
   */
  @Override
  public void onLocationChanged (Location location)
  {
    // A fix is now cached for getLastKnownLocation, so the registration is no longer needed.
    locationManager.removeUpdates (this);
  }

  @Override
  public void onProviderDisabled (String provider) {
  }

  @Override
  public void onProviderEnabled (String provider)
  {
  }

  @Override
  public void onStatusChanged (String provider, int status, Bundle extras)
  {

  }

  /**
   * Binding is not supported, so null is returned.
   */
  @Override
  public IBinder onBind (Intent arg0)
  {
    return null;
  }
}
