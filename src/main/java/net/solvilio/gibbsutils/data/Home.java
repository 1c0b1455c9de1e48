/*
 * A Location subtype built from the same coordinates, rotation and dimension.
 */
package net.solvilio.gibbsutils.data;

public class Home extends Location {
    public Home(double x, double y, double z, float yRot, float xRot, String dimension) {
        super(x, y, z, yRot, xRot, dimension);
    }
}
