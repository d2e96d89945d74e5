// TEMP until x5 lands
package com.jalsavia.nxcellspda.activity

import app.base.BaseActivity

class SEUICActivity : BaseActivity()
