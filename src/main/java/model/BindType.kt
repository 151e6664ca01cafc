package model

/** What a request to /user/bindUnbindDevice asks for; the server receives the ordinal as "bindType". */
enum class BindType {
    Bind
}
