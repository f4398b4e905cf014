// Stand-in for Minecraft: the client options (only the camera type).
package net.minecraft.client;

public class Options
{
    private CameraType cameraType = CameraType.FIRST_PERSON;

    /** Camera type. */
    public CameraType m_92176_()
    {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType)
    {
        this.cameraType = cameraType;
    }
}
