package cn.calrorix.hh.base.net

/** What a view model posts for one request: the loading dialog shown or hidden, the data, or the failure. */
sealed class State<out T> {
    class Loading<T>(val show: Boolean) : State<T>()
    class Success<T>(val data: T?) : State<T>()
    class Error<T>(val msg: String?) : State<T>()
}
