/*
 * Callback that hands an integer count to whoever implements notifity.
 */
package com.galbevan.sparksmart.interfaces;

public interface CameraInterface {
        public void notifity(int num);
    }
