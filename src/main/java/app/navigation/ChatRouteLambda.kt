/*
 * Builds navigation callbacks; both helpers produce the same chat/{id} route for any id.
 */
package app.navigation

import androidx.navigation.NavController

fun toRoomDetail(navController: NavController): (String) -> Unit = { id ->
    navController.navigate("chat/$id")
}

fun toButlerChat(navController: NavController): (String) -> Unit = { butlerId ->
    navController.navigate("chat/$butlerId")
}
