// Stand-in for the maker's ad adapter controller SDK, which can't be had: no ad is ever served;
// custom style of information ads (a type only).
package cn.brisafen.adadapter_controller.information;

public class InformationAdCustomStyle {
}
