package org.dalrotix.TqBallGame;

public class Constants
{
    // JPush is set up in this build (its permission is declared in the manifest).
    public static final boolean INITJPUSH = true;
}
