package app.navigation;

import pathutil.PathBuilders;

import compose.PathBuilder;

import graphics.SolidColor;
import graphics.ColorConstants;

import java.util.ArrayList;
import java.util.List;

import vector.ImageVector;
import vector.ImageVectorBuilder;
import vector.PathNodeClose;
import vector.PathNodeCurveTo;
import vector.PathNodeMoveTo;
import vector.PathNodeReflectiveCurveTo;
import vector.PathNodeRelativeCurveTo;
import vector.PathNodeRelativeMoveTo;
import vector.PathNodeRelativeVerticalLineTo;
import vector.PathNodeVerticalLineTo;
import vector.StrokeDefaults;

import icons.CoroutineIntrinsicsKt;
import icons.MessageIcons;

import iconcache.OutlinedIconCache;

import iconstore.IconCacheA;

import collections.ListFactory;

/** Bottom navigation destinations. */
public abstract class BottomNavItems {

    /**
     * Holds four BottomNavItem entries in the order home, chat, voice, me. It is filled once
     * during class initialization and never reassigned.
     */
    public static final List items;

    // Each icon is built on first use and cached in a static field.
    static {
        // The cache fields belong to other classes and may already hold an icon. A non-null value
        // is used as is, and the builder block is skipped.
        ImageVector homeSelected = CoroutineIntrinsicsKt.filledHome;
        if (homeSelected == null) {
            // Default size and viewport are both 24 by 24, so every coordinate below is in icon
            // units from 0 to 24.
            ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Home", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
            int fillType = StrokeDefaults.DEFAULT_FILL_TYPE;
            long color = ColorConstants.BLACK;
            SolidColor fill = new SolidColor(color);
            // Filled house, starting at the door's lower left: (10,20) up to (10,14), across to
            // (14,14), down to (14,20), then (19,20), (19,12), eave (22,12), peak (12,3), (2,12),
            // (5,12), (5,20). The gap from x 10 to 14 is the door.
            PathBuilder path = new PathBuilder(2);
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
            ImageVectorBuilder.addPath(builder, path.nodes, fill);
            homeSelected = builder.build();
            CoroutineIntrinsicsKt.filledHome = homeSelected;
        }
        ImageVector homeUnselected = OutlinedIconCache.outlinedHome;
        if (homeUnselected == null) {
            ImageVectorBuilder builder = new ImageVectorBuilder("Outlined.Home", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
            int fillType = StrokeDefaults.DEFAULT_FILL_TYPE;
            long color = ColorConstants.BLACK;
            SolidColor fill = new SolidColor(color);
            PathBuilder path = new PathBuilder(2);
            // Two contours share one fill. This first one is the inner edge: from (12,5.69) to
            // (17,10.19), down to y 18, and around door posts at x 9 and 15.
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
            // Outer contour: (2,12), (5,12), (5,20), (11,20), up to (11,14), across to (13,14),
            // down to (13,20), then (19,20), (19,12), (22,12) and the peak at (12,3).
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
            ImageVectorBuilder.addPath(builder, path.nodes, fill);
            homeUnselected = builder.build();
            OutlinedIconCache.outlinedHome = homeUnselected;
        }
        // The route string must match the destination registered for home, which NavRouteAction
        // also navigates to as "home".
        BottomNavItem homeItem = new BottomNavItem("\u9996\u9875", "Home", homeSelected, homeUnselected, "home");
        ImageVector chatSelected = MessageIcons.filledMessage;
        if (chatSelected == null) {
            ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Message", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
            int fillType = StrokeDefaults.DEFAULT_FILL_TYPE;
            long color = ColorConstants.BLACK;
            SolidColor fill = new SolidColor(color);
            PathBuilder path = new PathBuilder(2);
            // Bubble outline first. Then come three closed bars at y 12 to 14, 9 to 11 and 6 to 8,
            // each running from x 6 to 18.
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
            ImageVectorBuilder.addPath(builder, path.nodes, fill);
            chatSelected = builder.build();
            MessageIcons.filledMessage = chatSelected;
        }
        ImageVector chatUnselected = IconCacheA.outlinedMessage;
        if (chatUnselected == null) {
            ImageVectorBuilder builder = new ImageVectorBuilder("Outlined.Message", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
            int fillType = StrokeDefaults.DEFAULT_FILL_TYPE;
            long color = ColorConstants.BLACK;
            SolidColor fill = new SolidColor(color);
            PathBuilder path = new PathBuilder(2);
            path.moveTo(4.0F, 4.0F);
            path.horizontalLineToRelative(16.0F);
            path.verticalLineToRelative(12.0F);
            path.lineTo(5.17F, 16.0F);
            path.lineTo(4.0F, 17.17F);
            path.lineTo(4.0F, 4.0F);
            // The relative move is appended straight to the node list, between the builder calls
            // around it. From the current point (4,4) it starts the outer contour at (4,2).
            // addPath below receives this same list.
            ArrayList nodes = path.nodes;
            nodes.add(new PathNodeRelativeMoveTo(0.0F, -2.0F));
            path.curveToRelative(-1.1F, 0.0F, -1.99F, 0.9F, -1.99F, 2.0F);
            path.lineTo(2.0F, 22.0F);
            path.lineToRelative(4.0F, -4.0F);
            path.horizontalLineToRelative(14.0F);
            path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
            path.lineTo(22.0F, 4.0F);
            path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
            path.lineTo(4.0F, 2.0F);
            path.close();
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
            ImageVectorBuilder.addPath(builder, nodes, fill);
            chatUnselected = IconCacheA.outlinedMessage = builder.build();
        }
        // Produces "chat/active".
        String chatRoute = "chat/".concat("active");
        BottomNavItem chatItem = new BottomNavItem("\u804a\u5929", "Chat", chatSelected, chatUnselected, chatRoute);
        ImageVector voiceSelected = CoroutineIntrinsicsKt.filledMic();
        ImageVector voiceUnselected = MessageIcons.outlinedMic;
        if (voiceUnselected == null) {
            ImageVectorBuilder builder = new ImageVectorBuilder("Outlined.Mic", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
            int fillType = StrokeDefaults.DEFAULT_FILL_TYPE;
            long color = ColorConstants.BLACK;
            SolidColor fill = new SolidColor(color);
            // The mic is two paths, each added with its own SolidColor of the same color. This one
            // is the capsule spanning x 9 to 15 and y 2 to 14; the stand follows.
            ArrayList list = new ArrayList<>(32);
            list.add(new PathNodeMoveTo(12.0F, 14.0F));
            list.add(new PathNodeRelativeCurveTo(1.66F, 0.0F, 3.0F, -1.34F, 3.0F, -3.0F));
            list.add(new PathNodeVerticalLineTo(5.0F));
            list.add(new PathNodeRelativeCurveTo(0.0F, -1.66F, -1.34F, -3.0F, -3.0F, -3.0F));
            list.add(new PathNodeReflectiveCurveTo(9.0F, 3.34F, 9.0F, 5.0F));
            list.add(new PathNodeRelativeVerticalLineTo(6.0F));
            list.add(new PathNodeCurveTo(9.0F, 12.66F, 10.34F, 14.0F, 12.0F, 14.0F));
            list.add(PathNodeClose.INSTANCE);
            ImageVectorBuilder.addPath(builder, list, fill);
            SolidColor secondFill = new SolidColor(color);
            PathBuilder path = PathBuilders.startAt(17.0F, 11.0F);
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
            ImageVectorBuilder.addPath(builder, path.nodes, secondFill);
            voiceUnselected = builder.build();
            MessageIcons.outlinedMic = voiceUnselected;
        }
        BottomNavItem voiceItem = new BottomNavItem("\u8bed\u97f3", "Voice", voiceSelected, voiceUnselected, "voice_continuous");
        ImageVector meSelected = MessageIcons.filledPerson();
        ImageVector meUnselected = CoroutineIntrinsicsKt.outlinedPerson;
        if (meUnselected == null) {
            ImageVectorBuilder builder = new ImageVectorBuilder("Outlined.Person", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
            int fillType = StrokeDefaults.DEFAULT_FILL_TYPE;
            long color = ColorConstants.BLACK;
            SolidColor fill = new SolidColor(color);
            PathBuilder path = PathBuilders.startAt(12.0F, 6.0F);
            path.curveToRelative(1.1F, 0.0F, 2.0F, 0.9F, 2.0F, 2.0F);
            path.reflectiveCurveToRelative(-0.9F, 2.0F, -2.0F, 2.0F);
            path.reflectiveCurveToRelative(-2.0F, -0.9F, -2.0F, -2.0F);
            path.reflectiveCurveToRelative(0.9F, -2.0F, 2.0F, -2.0F);
            ArrayList nodes = path.nodes;
            // After the head's inner circle the current point is back at (12,6). This relative
            // move therefore lands at (12,16) for the shoulder line.
            nodes.add(new PathNodeRelativeMoveTo(0.0F, 10.0F));
            path.curveToRelative(2.7F, 0.0F, 5.8F, 1.29F, 6.0F, 2.0F);
            path.lineTo(6.0F, 18.0F);
            path.curveToRelative(0.23F, -0.72F, 3.31F, -2.0F, 6.0F, -2.0F);
            // From (12,16) this moves to (12,4), the top of the outer head circle of radius 4
            // around (12,8). The inner circle has radius 2 around the same center.
            nodes.add(new PathNodeRelativeMoveTo(0.0F, -12.0F));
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
            ImageVectorBuilder.addPath(builder, nodes, fill);
            meUnselected = builder.build();
            CoroutineIntrinsicsKt.outlinedPerson = meUnselected;
        }
        // The last item is built inline. Its route is "workspace" though its second argument is
        // "Me".
        items = ListFactory.listOf(new BottomNavItem[]{homeItem, chatItem, voiceItem,
                new BottomNavItem("\u6211\u7684", "Me", meSelected, meUnselected, "workspace")});
    }
}
