package net.solvilio.gibbsutils.data;

/**
 * A saved position with its rotation and dimension id, for example "minecraft:overworld". Homes,
 * warps and /back entries are all stored as one.
 */
public class Location {
    public final double x;
    public final double y;
    public final double z;
    public final float yRot;
    public final float xRot;
    public final String dimension;

    public Location(double x, double y, double z, float yRot, float xRot, String dimension) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
        this.dimension = dimension;
    }
}
