// Stand-in for the LuckyWheel library's prize item (rubikstudio.library): one sector of the wheel.
package rubikstudio.library.f;

public class a {

    // Prize text shown on the sector.
    public String a;

    // Sector colour.
    public int b;
}
