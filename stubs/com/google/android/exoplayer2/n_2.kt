// Stand-in for ExoPlayer 2's Format under the name the code uses: it holds a real Format (format) and reads its fields under
// the code's names; a_2 is its Builder with public fields, n_2(builder) builds the real Format, l0 is the default
// Format and m0..R0 are the real Format's bundle keys.
package com.google.android.exoplayer2

/**
 * n_2 declares no equals or hashCode, so two wrappers of equal Formats compare unequal and hash
 * apart, unlike ExoPlayer 2's Format, which compares its fields; its a_2 builder also exposes
 * public mutable fields, while Format.Builder keeps them private behind setters.
 */
class n_2(@JvmField val format: Format) {

    /**
     * Each call builds a new real Format through Format.Builder, so the values read back from the
     * fields below are the built Format's, not the raw a_2 fields.
     */
    constructor(b: a_2) : this(
        Format.Builder().setId(b.a).setLabel(b.b).setLanguage(b.c).setSelectionFlags(b.d).setRoleFlags(b.e)
            .setAverageBitrate(b.f).setPeakBitrate(b.g).setCodecs(b.h).setMetadata(b.i).setContainerMimeType(b.j)
            .setSampleMimeType(b.k).setMaxInputSize(b.l).setInitializationData(b.m).setDrmInitData(b.n)
            .setSubsampleOffsetUs(b.o).setWidth(b.p).setHeight(b.q).setFrameRate(b.r).setRotationDegrees(b.s)
            .setPixelWidthHeightRatio(b.t).setProjectionData(b.u).setStereoMode(b.v).setColorInfo(b.w)
            .setChannelCount(b.x).setSampleRate(b.y).setPcmEncoding(b.z).setEncoderDelay(b.A).setEncoderPadding(b.B)
            .setAccessibilityChannel(b.C).setTileCountHorizontal(b.D).setTileCountVertical(b.E).setCryptoType(b.F)
            .build()
    )

    @JvmField val a = format.id
    @JvmField val b = format.label
    @JvmField val c = format.language
    @JvmField val d = format.selectionFlags
    @JvmField val e = format.roleFlags
    @JvmField val f = format.averageBitrate
    @JvmField val g = format.peakBitrate
    @JvmField val r = format.codecs
    @JvmField val x = format.metadata
    @JvmField val y = format.containerMimeType
    @JvmField val H = format.sampleMimeType
    @JvmField val L = format.maxInputSize
    @JvmField val S = format.subsampleOffsetUs
    @JvmField val T = format.width
    @JvmField val U = format.height
    @JvmField val V = format.frameRate
    @JvmField val W = format.rotationDegrees
    @JvmField val X = format.pixelWidthHeightRatio
    @JvmField val Z = format.stereoMode
    @JvmField val b0 = format.channelCount
    @JvmField val c0 = format.sampleRate
    @JvmField val d0 = format.pcmEncoding
    @JvmField val e0 = format.encoderDelay
    @JvmField val f0 = format.encoderPadding
    @JvmField val g0 = format.accessibilityChannel
    @JvmField val h0 = format.tileCountHorizontal
    @JvmField val i0 = format.tileCountVertical
    @JvmField val j0 = format.cryptoType

    /** Format.Builder: each field starts at the default Format's value. */
    class a_2 {
        @JvmField var a = def.id
        @JvmField var b = def.label
        @JvmField var c = def.language
        @JvmField var d = def.selectionFlags
        @JvmField var e = def.roleFlags
        @JvmField var f = def.averageBitrate
        @JvmField var g = def.peakBitrate
        @JvmField var h = def.codecs
        @JvmField var i = def.metadata
        @JvmField var j = def.containerMimeType
        @JvmField var k = def.sampleMimeType
        @JvmField var l = def.maxInputSize
        @JvmField var m = def.initializationData
        @JvmField var n = def.drmInitData
        @JvmField var o = def.subsampleOffsetUs
        @JvmField var p = def.width
        @JvmField var q = def.height
        @JvmField var r = def.frameRate
        @JvmField var s = def.rotationDegrees
        @JvmField var t = def.pixelWidthHeightRatio
        @JvmField var u = def.projectionData
        @JvmField var v = def.stereoMode
        @JvmField var w = def.colorInfo
        @JvmField var x = def.channelCount
        @JvmField var y = def.sampleRate
        @JvmField var z = def.pcmEncoding
        @JvmField var A = def.encoderDelay
        @JvmField var B = def.encoderPadding
        @JvmField var C = def.accessibilityChannel
        @JvmField var D = def.tileCountHorizontal
        @JvmField var E = def.tileCountVertical
        @JvmField var F = def.cryptoType
    }

    companion object {
        private val def: Format = Format.Builder().build()

        @JvmField val l0 = n_2(def)

        /** the real Format's bundle keys: Util.intToStringMaxRadix(0..31) */
        const val m0 = "0"; const val n0 = "1"; const val o0 = "2"; const val p0 = "3"; const val q0 = "4"
        const val r0 = "5"; const val s0 = "6"; const val t0 = "7"; const val u0 = "8"; const val v0 = "9"
        const val w0 = "a"; const val x0 = "b"; const val y0 = "c"; const val z0 = "d"; const val A0 = "e"
        const val B0 = "f"; const val C0 = "g"; const val D0 = "h"; const val E0 = "i"; const val F0 = "j"
        const val G0 = "k"; const val H0 = "l"; const val I0 = "m"; const val J0 = "n"; const val K0 = "o"
        const val L0 = "p"; const val M0 = "q"; const val N0 = "r"; const val O0 = "s"; const val P0 = "t"
        const val Q0 = "u"; const val R0 = "v"
    }
}
