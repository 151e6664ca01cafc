package constant

/** How the user signed in; [index] is what the server receives as "loginType". */
enum class LoginType(val index: Int) {
    WeChat(1),
    HW(2),
    Google(3),
    Phone(4)
}
