package com.oblaro.DualPhotoframe.CoffeeMug_landscape.Photo.frame.Utils;

import android.graphics.PointF;

//Class that uses PointF to specify direction/direction vector
public class Vector2D extends PointF {

  /**
   * Normalizes the x and y components to create a vector with magnitude 1
   */
  public void normalize(){
    // A zero vector has magnitude 0, which leaves x and y as NaN.
    float magnitude = (float)Math.sqrt(x*x + y*y);
    x /= magnitude;
    y /= magnitude;
  }

  /**
   * Gets the signed angle from the first vector to the second in degrees.
   * Both vectors are normalized in place.
   * @param s One vector
   * @param e Another vector
   * @return angle between them in degrees
   */
  public static float getAngleBetween(Vector2D s, Vector2D e){
    s.normalize(); //normalize them to make angle checking easier
    e.normalize();

    //Get angles in terms of positive x-axis increasing counterclockwise and wraps around from -pi to pi
    double angleS = Math.atan2(s.y, s.x);
    // The difference is not wrapped and lies in (-360, 360). Going from 170° to -170° gives -340,
    // not 20.
    double angleE = Math.atan2(e.y, e.x);

    //This formula returns radians, so multiply by 180/pi to get degrees
    return (float)((angleE - angleS)*(180/Math.PI));
  }
}
