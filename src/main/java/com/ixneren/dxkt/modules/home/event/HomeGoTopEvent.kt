package com.ixneren.dxkt.modules.home.event

//通知隐藏或去展示回到顶部按钮
class HomeGoTopEvent(val projectId: String)
