// Part of the com.dueeeke.videoplayer stand-in: a decoder choice; nothing is decoded.
package com.dueeeke.videoplayer.player;

public abstract class PlayerFactory {
}
