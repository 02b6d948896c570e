// Part of a plain stand-in for the com.dueeeke.videoplayer library, which can't be had here.
// Names the decoder a VideoView would use; the stand-in decodes nothing and only records the name.
package com.dueeeke.videoplayer.player;

public abstract class PlayerFactory {

    /** Name of the decoder, for the log. */
    public abstract String getName();
}
