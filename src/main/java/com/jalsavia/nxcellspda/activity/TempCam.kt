// TEMP until cam lands
package com.jalsavia.nxcellspda.activity

import app.base.BaseActivity

class CameraActivity : BaseActivity()

class ScanKitActivity : BaseActivity()
