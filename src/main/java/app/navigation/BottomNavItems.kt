/*
 * Builds the four bottom navigation entries once and exposes them as a read-only list. The init
 * block draws the home and chat icons and the outlined mic and person as vector paths on a 24 by
 * 24 viewport, and takes the filled mic and person from the stock icon set. It pairs each selected
 * icon with its unselected one in a BottomNavItem, together with an escaped string, an English
 * name and a key such as home or chat/active. items is assigned last and never reassigned, so
 * every read sees the same list.
 */
package app.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Person
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/** Bottom navigation destinations. */
object BottomNavItems {

    /**
     * Assigned once at the end of init in the order home, chat, voice, me. Index 0 is therefore
     * the home entry and index 3 the entry keyed workspace, and any lookup by position depends on
     * that order.
     */
    val items: List<BottomNavItem>

    // Each drawn icon is built once, when the object is first used; the selected mic and person
    // are the ones material-icons-extended serves.
    init {
        val homeSelected: ImageVector
        run {
            // Each builder declares a 24dp by 24dp size and a 24 by 24 viewport, so one path unit
            // draws as one dp. Every coordinate below lies between 0 and 24.
            val builder = ImageVector.Builder("Filled.Home", 24.0F.dp, 24.0F.dp, 24.0F, 24.0F);
            // DefaultFillType is the nonzero rule. A subpath wound opposite to the contour around
            // it is cut out rather than filled, and the drawn icons below rely on this.
            val fillType = DefaultFillType;
            val color = Color.Black;
            val fill = SolidColor(color);
            val path = PathBuilder();
            // A single contour traced from (10,20): up to (10,14), across to (14,14), down to
            // (14,20), out to (19,20), up to (19,12), over to (22,12), up to the peak (12,3), down
            // to (2,12), then to (5,12) and (5,20), and closed. The gap between x 10 and 14 along
            // the bottom is a notch in this one outline, not a separate hole.
            path.moveTo(10.0F, 20.0F);
            path.verticalLineToRelative(-6.0F);
            path.horizontalLineToRelative(4.0F);
            path.verticalLineToRelative(6.0F);
            path.horizontalLineToRelative(5.0F);
            path.verticalLineToRelative(-8.0F);
            path.horizontalLineToRelative(3.0F);
            path.lineTo(12.0F, 3.0F);
            path.lineTo(2.0F, 12.0F);
            path.horizontalLineToRelative(3.0F);
            path.verticalLineToRelative(8.0F);
            path.close();
            builder.addPath(path.nodes, fillType, fill = fill);
            homeSelected = builder.build();
        }
        val homeUnselected: ImageVector
        run {
            val builder = ImageVector.Builder("Outlined.Home", 24.0F.dp, 24.0F.dp, 24.0F, 24.0F);
            val fillType = DefaultFillType;
            val color = Color.Black;
            val fill = SolidColor(color);
            val path = PathBuilder();
            // The inner contour comes first: (12,5.69) to (17,10.19), down to (17,18), left to
            // (15,18), up to (15,12), across to (9,12), down to (9,18), left to (7,18), up to
            // (7,10.19) and back to (12,5.69). Its shoelace area is positive while the outer
            // contour's is negative, so under the nonzero rule this region is left unfilled.
            path.moveTo(12.0F, 5.69F);
            path.lineToRelative(5.0F, 4.5F);
            path.verticalLineTo(18.0F);
            path.horizontalLineToRelative(-2.0F);
            path.verticalLineToRelative(-6.0F);
            path.horizontalLineTo(9.0F);
            path.verticalLineToRelative(6.0F);
            path.horizontalLineTo(7.0F);
            path.verticalLineToRelative(-7.81F);
            path.lineToRelative(5.0F, -4.5F);
            // The outer contour runs from the peak (12,3) to (2,12), down the left wall to y 20,
            // around a door notch between x 11 and 13 that rises to y 14, up the right wall from
            // (19,20) to (19,12), and from the eave at (22,12) back to the peak.
            path.moveTo(12.0F, 3.0F);
            path.lineTo(2.0F, 12.0F);
            path.horizontalLineToRelative(3.0F);
            path.verticalLineToRelative(8.0F);
            path.horizontalLineToRelative(6.0F);
            path.verticalLineToRelative(-6.0F);
            path.horizontalLineToRelative(2.0F);
            path.verticalLineToRelative(6.0F);
            path.horizontalLineToRelative(6.0F);
            path.verticalLineToRelative(-8.0F);
            path.horizontalLineToRelative(3.0F);
            path.lineTo(12.0F, 3.0F);
            path.close();
            builder.addPath(path.nodes, fillType, fill = fill);
            homeUnselected = builder.build();
        }
        // The key home is the same string NavRouteAction navigates to in its cases 0 and 20.
        val homeItem = BottomNavItem("\u9996\u9875", "Home", homeSelected, homeUnselected, "home");
        val chatSelected: ImageVector
        run {
            val builder = ImageVector.Builder("Filled.Message", 24.0F.dp, 24.0F.dp, 24.0F, 24.0F);
            val fillType = DefaultFillType;
            val color = Color.Black;
            val fill = SolidColor(color);
            val path = PathBuilder();
            // One outline plus three bars. The outline runs from (20,2) left to (4,2), rounds to
            // (2.01,4), drops to the tail tip (2,22), climbs to (6,18), runs to (20,18) and rounds
            // back up the right side. A bar such as (18,14), (6,14), (6,12), (18,12) has a
            // shoelace area of +24 (12 by 2) against the outline's negative area. Nonzero fill
            // therefore leaves the three bars as cut-outs.
            path.moveTo(20.0F, 2.0F);
            path.lineTo(4.0F, 2.0F);
            path.curveToRelative(-1.1F, 0.0F, -1.99F, 0.9F, -1.99F, 2.0F);
            path.lineTo(2.0F, 22.0F);
            path.lineToRelative(4.0F, -4.0F);
            path.horizontalLineToRelative(14.0F);
            path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
            path.lineTo(22.0F, 4.0F);
            path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
            path.close();
            path.moveTo(18.0F, 14.0F);
            path.lineTo(6.0F, 14.0F);
            path.verticalLineToRelative(-2.0F);
            path.horizontalLineToRelative(12.0F);
            path.verticalLineToRelative(2.0F);
            path.close();
            path.moveTo(18.0F, 11.0F);
            path.lineTo(6.0F, 11.0F);
            path.lineTo(6.0F, 9.0F);
            path.horizontalLineToRelative(12.0F);
            path.verticalLineToRelative(2.0F);
            path.close();
            path.moveTo(18.0F, 8.0F);
            path.lineTo(6.0F, 8.0F);
            path.lineTo(6.0F, 6.0F);
            path.horizontalLineToRelative(12.0F);
            path.verticalLineToRelative(2.0F);
            path.close();
            builder.addPath(path.nodes, fillType, fill = fill);
            chatSelected = builder.build();
        }
        val chatUnselected: ImageVector
        run {
            val builder = ImageVector.Builder("Outlined.Message", 24.0F.dp, 24.0F.dp, 24.0F, 24.0F);
            val fillType = DefaultFillType;
            val color = Color.Black;
            val fill = SolidColor(color);
            val path = PathBuilder();
            // The inner contour comes first: (4,4) across to (20,4), down to (20,16), left to
            // (5.17,16), diagonally to (4,17.17) and back up to (4,4). That 1.17 by 1.17 diagonal
            // runs parallel to the outer tail edge from (2,22) to (6,18).
            path.moveTo(4.0F, 4.0F);
            path.horizontalLineToRelative(16.0F);
            path.verticalLineToRelative(12.0F);
            path.lineTo(5.17F, 16.0F);
            path.lineTo(4.0F, 17.17F);
            path.lineTo(4.0F, 4.0F);
            // nodes is the builder's own list, so addPath below receives every node added after
            // this line too. From the current point (4,4) the relative move starts the outer
            // contour at (4,2).
            val nodes = path.nodes;
            path.moveToRelative(0.0F, -2.0F);
            path.curveToRelative(-1.1F, 0.0F, -1.99F, 0.9F, -1.99F, 2.0F);
            path.lineTo(2.0F, 22.0F);
            path.lineToRelative(4.0F, -4.0F);
            path.horizontalLineToRelative(14.0F);
            path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
            path.lineTo(22.0F, 4.0F);
            path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
            path.lineTo(4.0F, 2.0F);
            path.close();
            // Inside the hollow the inner contour already cancels the outer one, bringing the
            // winding number to zero. These bars are wound like the inner contour, so they lift it
            // back to one and draw solid. The filled icon's same three rectangles at y 6 to 8, 9
            // to 11 and 12 to 14 are holes instead.
            path.moveTo(6.0F, 12.0F);
            path.horizontalLineToRelative(12.0F);
            path.verticalLineToRelative(2.0F);
            path.lineTo(6.0F, 14.0F);
            path.verticalLineToRelative(-2.0F);
            path.close();
            path.moveTo(6.0F, 9.0F);
            path.horizontalLineToRelative(12.0F);
            path.verticalLineToRelative(2.0F);
            path.lineTo(6.0F, 11.0F);
            path.lineTo(6.0F, 9.0F);
            path.close();
            path.moveTo(6.0F, 6.0F);
            path.horizontalLineToRelative(12.0F);
            path.verticalLineToRelative(2.0F);
            path.lineTo(6.0F, 8.0F);
            path.lineTo(6.0F, 6.0F);
            path.close();
            builder.addPath(nodes, fillType, fill = fill);
            chatUnselected = builder.build();
        }
        val chatItem = BottomNavItem("\u804a\u5929", "Chat", chatSelected, chatUnselected, "chat/active");
        val voiceSelected = Icons.Filled.Mic;
        val voiceUnselected: ImageVector
        run {
            val builder = ImageVector.Builder("Outlined.Mic", 24.0F.dp, 24.0F.dp, 24.0F, 24.0F);
            val fillType = DefaultFillType;
            val color = Color.Black;
            val fill = SolidColor(color);
            // This capsule is built from raw PathNode values rather than through PathBuilder. It
            // starts at (12,14), curves to (15,11), rises to (15,5), curves over the top to
            // (12,2), reflects that control point down to (9,5), drops to (9,11) and curves back
            // to (12,14).
            val list = ArrayList<PathNode>(32);
            list.add(PathNode.MoveTo(12.0F, 14.0F));
            list.add(PathNode.RelativeCurveTo(1.66F, 0.0F, 3.0F, -1.34F, 3.0F, -3.0F));
            list.add(PathNode.VerticalTo(5.0F));
            list.add(PathNode.RelativeCurveTo(0.0F, -1.66F, -1.34F, -3.0F, -3.0F, -3.0F));
            list.add(PathNode.ReflectiveCurveTo(9.0F, 3.34F, 9.0F, 5.0F));
            list.add(PathNode.RelativeVerticalTo(6.0F));
            list.add(PathNode.CurveTo(9.0F, 12.66F, 10.34F, 14.0F, 12.0F, 14.0F));
            list.add(PathNode.Close);
            // The capsule is added as its own path, so it is filled on its own and is not combined
            // with the stand below under the fill rule.
            builder.addPath(list, fillType, fill = fill);
            val secondFill = SolidColor(color);
            // The stand starts at (17,11), curves to (12,16), reflects up to (7,11) and steps out
            // to (5,11). It then curves down to (11,17.92), drops the stem to (11,21), crosses to
            // (13,21), rises to (13,17.92), curves to (19,11) and returns to (17,11).
            val path = PathBuilder().moveTo(17.0F, 11.0F);
            path.curveToRelative(0.0F, 2.76F, -2.24F, 5.0F, -5.0F, 5.0F);
            path.reflectiveCurveToRelative(-5.0F, -2.24F, -5.0F, -5.0F);
            path.horizontalLineTo(5.0F);
            path.curveToRelative(0.0F, 3.53F, 2.61F, 6.43F, 6.0F, 6.92F);
            path.verticalLineTo(21.0F);
            path.horizontalLineToRelative(2.0F);
            path.verticalLineToRelative(-3.08F);
            path.curveToRelative(3.39F, -0.49F, 6.0F, -3.39F, 6.0F, -6.92F);
            path.horizontalLineTo(17.0F);
            path.close();
            builder.addPath(path.nodes, fillType, fill = secondFill);
            voiceUnselected = builder.build();
        }
        val voiceItem = BottomNavItem("\u8bed\u97f3", "Voice", voiceSelected, voiceUnselected, "voice_continuous");
        val meSelected = Icons.Filled.Person;
        val meUnselected: ImageVector
        run {
            val builder = ImageVector.Builder("Outlined.Person", 24.0F.dp, 24.0F.dp, 24.0F, 24.0F);
            val fillType = DefaultFillType;
            val color = Color.Black;
            val fill = SolidColor(color);
            // The first subpath is a radius-2 circle around (12,8) through (14,8), (12,10) and
            // (10,8). After nodes is taken, a move to (12,16) starts a curve through (18,18) and
            // (6,18). A move to (12,4) then draws a radius-4 circle through (8,8), (12,12) and
            // (16,8). The last subpath is the body from (12,14), out to x 4 and 20 and down to y
            // 20.
            val path = PathBuilder().moveTo(12.0F, 6.0F);
            path.curveToRelative(1.1F, 0.0F, 2.0F, 0.9F, 2.0F, 2.0F);
            path.reflectiveCurveToRelative(-0.9F, 2.0F, -2.0F, 2.0F);
            path.reflectiveCurveToRelative(-2.0F, -0.9F, -2.0F, -2.0F);
            path.reflectiveCurveToRelative(0.9F, -2.0F, 2.0F, -2.0F);
            val nodes = path.nodes;
            path.moveToRelative(0.0F, 10.0F);
            path.curveToRelative(2.7F, 0.0F, 5.8F, 1.29F, 6.0F, 2.0F);
            path.lineTo(6.0F, 18.0F);
            path.curveToRelative(0.23F, -0.72F, 3.31F, -2.0F, 6.0F, -2.0F);
            path.moveToRelative(0.0F, -12.0F);
            path.curveTo(9.79F, 4.0F, 8.0F, 5.79F, 8.0F, 8.0F);
            path.reflectiveCurveToRelative(1.79F, 4.0F, 4.0F, 4.0F);
            path.reflectiveCurveToRelative(4.0F, -1.79F, 4.0F, -4.0F);
            path.reflectiveCurveToRelative(-1.79F, -4.0F, -4.0F, -4.0F);
            path.close();
            path.moveTo(12.0F, 14.0F);
            path.curveToRelative(-2.67F, 0.0F, -8.0F, 1.34F, -8.0F, 4.0F);
            path.verticalLineToRelative(2.0F);
            path.horizontalLineToRelative(16.0F);
            path.verticalLineToRelative(-2.0F);
            path.curveToRelative(0.0F, -2.66F, -5.33F, -4.0F, -8.0F, -4.0F);
            path.close();
            builder.addPath(nodes, fillType, fill = fill);
            meUnselected = builder.build();
        }
        // The me entry is built inline and keyed workspace. It pairs the stock filled person with
        // the drawn outline above.
        items = listOf(homeItem, chatItem, voiceItem,
                BottomNavItem("\u6211\u7684", "Me", meSelected, meUnselected, "workspace"));
    }
}
