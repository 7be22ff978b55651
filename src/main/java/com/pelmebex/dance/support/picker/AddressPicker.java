/*
 * Loads a province, city and district hierarchy from a bundled JSON asset and shows it in an
 * options picker wheel. The data is parsed once, when getInstance first builds the single
 * instance, and is flattened into three lists that share the same indexes. The callback overload
 * of showPickerView styles a builder and passes it to the level-based overload. The builder's
 * listener turns the selected wheel indexes back into names.
 */
package com.pelmebex.dance.support.picker;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelmebex.dance.R;
import com.brisafen.base.BaseApplication;
import com.brisafen.support.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"SpellCheckingInspection"})
public class AddressPicker {

    // Filled in one loop: provinceItems[i] is province i, cityItems[i] holds its city names, and
    // areaItems[i][k] holds the districts of city k in province i, so one index pair means the
    // same place in every list.
    private List<String> provinceItems = new ArrayList<>();
    private List<List<String>> cityItems = new ArrayList<>();
    private List<List<List<String>>> areaItems = new ArrayList<>();

    private static AddressPicker sAddressPicker;

    private AddressPicker() {
        initAddressData();
    }

    // Built lazily, so the first caller pays for reading and parsing the asset, and later callers
    // get the same parsed lists.
    public static AddressPicker getInstance() {
        if (sAddressPicker == null) {
            sAddressPicker = new AddressPicker();
        }
        return sAddressPicker;
    }

    private void initAddressData() {
        String jsonData = FileUtils.readFromAsset(BaseApplication.getAppContext(), "province_data.json");
        // The asset must be a JSON array of AddressBean objects, each carrying its cities and
        // their district names.
        ArrayList<AddressBean> provinces = new Gson().fromJson(jsonData, new TypeToken<List<AddressBean>>() {
        }.getType());
        for (int i = 0; i < provinces.size(); i++) {
            List<String> cityNames = new ArrayList<>();
            List<List<String>> provinceAreaList = new ArrayList<>();
            AddressBean provinceBean = provinces.get(i);
            List<AddressBean.CityBean> cityBeans = provinceBean.getCity();
            for (int k = 0; k < cityBeans.size(); k++) {
                List<String> areaList = new ArrayList<>();
                AddressBean.CityBean cityBean = cityBeans.get(k);
                // A blank or null name is stored as an empty string, so the wheel never receives
                // null.
                String cityName = TextUtils.isEmpty(cityBean.getName()) ? "" : cityBean.getName();
                cityNames.add(cityName);
                areaList.addAll(cityBean.getArea());
                // Each city's district list is added right after its name, which keeps
                // cityItems[i].get(k) and areaItems[i].get(k) pointing at the same city.
                provinceAreaList.add(areaList);
            }
            cityItems.add(cityNames);
            areaItems.add(provinceAreaList);
            String provinceName = TextUtils.isEmpty(provinceBean.getName()) ? "" : provinceBean.getName();
            provinceItems.add(provinceName);
        }
    }


    /**
     * @param context  this
     * @param callback onResult
     * @throws IllegalArgumentException callback为null
     */
    public void showPickerView(Context context, final OnResultCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("OnResultCallback is null ");
        }
        // The picker's indexes are used directly on the parallel lists. They rely on the alignment
        // built in initAddressData. No district column is shown, so the district is empty.
        OptionsPickerBuilder builder = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            String province = provinceItems.get(options1);
            String city = cityItems.get(options1).get(options2);
            String area = "";
            callback.onResult(province, city, area);
        })
                .setDividerColor(Color.parseColor("#00000000"))
                .setTextColorCenter(Color.parseColor("#FF282828"))
                .setSubmitColor(Color.parseColor("#FF282828"))
                .setCancelColor(Color.parseColor("#FF282828"))
                .setTitleBgColor(ContextCompat.getColor(BaseApplication.getAppContext(), R.color.white))
                .setContentTextSize(18)
                .setOutSideCancelable(false);

        showPickerView(context, builder, AddressLevel.TWO);
    }


    /**
     * @param context this
     * @param builder new OptionsPickerBuilder
     * @param level   ONE：省，TWO：省、市，THREE：省、市、区
     */
    public void showPickerView(Context context, OptionsPickerBuilder builder, AddressLevel level) {
        // A null builder shows nothing, and a null level throws NullPointerException from the
        // switch, as a switch on a null enum does.
        if (builder == null) {
            return;
        }
        OptionsPickerView pvOptions = builder.build();
        // ONE fills a single province wheel. TWO adds a city wheel that follows the chosen
        // province. THREE adds a district wheel that depends on both.
        switch (level) {
            case ONE:
                pvOptions.setPicker(provinceItems);
                break;
            case TWO:
                pvOptions.setPicker(provinceItems, cityItems);
                break;
            case THREE:
                pvOptions.setPicker(provinceItems, cityItems, areaItems);
                break;
            default:
                throw new IllegalArgumentException(level + " 参数不合法");
        }
        pvOptions.show();
    }

    public interface OnResultCallback {
        void onResult(String province, String city, String area);
    }

    public enum AddressLevel {
        ONE,
        TWO,
        THREE
    }
}
