// Stand-in for Minecraft: the camera perspective.
package net.minecraft.client;

public enum CameraType
{
    FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT;

    /** Is first person. */
    public boolean m_90612_()
    {
        return this == FIRST_PERSON;
    }
}
