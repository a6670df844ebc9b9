/*
 * Pairs a start pin and an end pin, fixed at construction, with no getters.
 */
package in.midezo.android.data;

import java.io.Serializable;

public class PinCodeToDistanceObject implements Serializable {
    private int startPin, endPin;

    public PinCodeToDistanceObject(int startPin, int endPin) {
        this.startPin = startPin;
        this.endPin = endPin;
    }

}
