// Stands in for SmsVerifyCatcher's OnSmsCatchListener (com.stfalcon.smsverifycatcher).
package com.stfalcon.smsverifycatcher;

public interface OnSmsCatchListener<T> {
    void onSmsCatch(T message);
}
