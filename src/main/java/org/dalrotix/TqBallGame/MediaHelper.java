/*
 * Destory has an empty body, so calling it has no effect.
 */
package org.dalrotix.TqBallGame;

public class MediaHelper
{
    public void Destory()
    {
    }
}
