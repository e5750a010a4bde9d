/*
 * Creates every socket through a TLSv1.2 SSLContext and restricts each returned socket to TLSv1.2.
 * createSslContext initialises the context with null key managers, trust managers and random
 * source, so the provider defaults apply. Its socket factory becomes delegate on first use. Every
 * createSocket overload and both cipher-suite queries go to delegate, and each new socket then
 * passes through enableProtocols.
 */
package net.ralmero

import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import java.net.UnknownHostException

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

abstract class Tls12SocketFactory : SSLSocketFactory() {
    val protocol = "TLSv1.2"
    val enabledProtocols = arrayOf("TLSv1.2")

    open fun createSslContext(): SSLContext =
        SSLContext.getInstance(protocol).apply {
            init(null, null, null)
        }

    /**
     * It is lazy so that createSslContext runs after construction, when a subclass override can
     * see its own fields already initialised.
     */
    val delegate: SSLSocketFactory by lazy { createSslContext().socketFactory }

    /**
     * Non-SSL sockets come back unchanged. For SSL sockets the enabled list is replaced rather
     * than merged, leaving TLSv1.2 as the only protocol.
     */
    fun enableProtocols(socket: Socket) {
        if (socket is SSLSocket) {
            socket.enabledProtocols = enabledProtocols
        }
    }

    @Throws(IOException::class)
    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket {
        val socket = delegate.createSocket(s, host, port, autoClose)
        enableProtocols(socket)
        return socket
    }

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(host: String, port: Int): Socket {
        val socket = delegate.createSocket(host, port)
        enableProtocols(socket)
        return socket
    }

    @Throws(IOException::class, UnknownHostException::class)
    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket {
        val socket = delegate.createSocket(host, port, localHost, localPort)
        enableProtocols(socket)
        return socket
    }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int): Socket {
        val socket = delegate.createSocket(host, port)
        enableProtocols(socket)
        return socket
    }

    @Throws(IOException::class)
    override fun createSocket(host: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket {
        val socket = delegate.createSocket(host, port, localAddress, localPort)
        enableProtocols(socket)
        return socket
    }
}
