// Stand-in for an unidentified library's no-argument callback (Nc.b_2); SmsVerification calls it when the code
// is entered (the keyboard's done action), to verify the code as if the verify button were clicked.
package Nc

interface b_2 {
    fun b()
}
