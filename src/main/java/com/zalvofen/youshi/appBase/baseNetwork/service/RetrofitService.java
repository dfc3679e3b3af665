package com.zalvofen.youshi.appBase.baseNetwork.service;

/**
 * 网络请求数据
 * 万能接口
 */
public interface RetrofitService {
}
