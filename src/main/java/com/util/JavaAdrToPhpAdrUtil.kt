/*
 * Copies a BargainAddressDTO into an AddressEntity field by field; a null DTO gives null.
 * isDefault, sex and tag are passed as their toString text. The DTO's province, city and county
 * names fill the *_chinese fields. @JvmStatic lets Java callers use it as a static method.
 */
package com.util

import com.model.bargain.BargainAddressDTO
import com.model.mine.AddressEntity

/**
 * Java服务的收货地址转为PHP接口的地址格式
 */
object JavaAdrToPhpAdrUtil {

    @JvmStatic
    fun addressTransform(dto: BargainAddressDTO?): AddressEntity? {
        if (dto == null) return null
        return AddressEntity(
                is_default = dto.isDefault.toString(),
                house_number = dto.houseNumber,
                province = dto.province,
                city = dto.city,
                county = dto.county,
                id = dto.id,
                accept_name = dto.acceptName,
                mobile = dto.mobile,
                zip = dto.zip,
                addr = dto.addr,
                sex = dto.sex.toString(),
                phone = dto.phone,
                province_chinese = dto.provinceName,
                city_chinese = dto.cityName,
                tag = dto.tag.toString(),
                county_chinese = dto.countyName)
    }
}
