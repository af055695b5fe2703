// Stands in for mediaplaylib's MediaPlayFunctionListener (com.minlukj.mediaplaylib): player state changes.
package com.minlukj.mediaplaylib;

public interface MediaPlayFunctionListener {
    void prepared();

    void start();

    void pause();

    void stop();

    void reset();
}
