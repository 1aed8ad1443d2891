package com.zenvovo.phoneapp.modules.dialer.activities

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import base.ActivityHost
import com.zenvovo.phoneapp.R

class DialerActivityv2 : ActivityHost() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dialer)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
    }
}
